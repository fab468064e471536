/*
 * Stand-in for the exchange's settings entity. Only the waterfall entry So holds data, read from
 * its JSON object; Data, As and Wf name its place in the settings.
 */
package com.lannevel.adx.sdk.entity;

import org.json.JSONObject;

public class AdSetting {

    public static class Data {

        public static class As {

            public static class Wf {

                /** One waterfall entry: network id, unit id, position, valid time (ms) and cpm. */
                public static class So {

                    private final String id;
                    private final String si;
                    private final int pos;
                    private final long vt;
                    private final String cpm;

                    public So(JSONObject json) {
                        id = json.optString("id");
                        si = json.optString("si");
                        pos = json.optInt("pos");
                        vt = json.optLong("vt");
                        cpm = json.optString("cpm");
                    }

                    public String getId() {
                        return id;
                    }

                    public String getSi() {
                        return si;
                    }

                    public int getPos() {
                        return pos;
                    }

                    public long getVt() {
                        return vt;
                    }

                    public String getCpm() {
                        return cpm;
                    }
                }
            }
        }
    }
}
