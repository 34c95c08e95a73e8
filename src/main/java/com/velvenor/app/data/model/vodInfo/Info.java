/*
 * Gson-shaped holder whose fields are all null when their keys are absent.
 */
package com.velvenor.app.data.model.vodInfo;

/** The details of one movie, as the server's vod info sends them. */
public class Info {
    public String name;
    public String plot;
    public String genre;
    public String youtube_trailer;
}
