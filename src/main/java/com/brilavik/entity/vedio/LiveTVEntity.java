/*
 * Describes one channel as six string fields (channel, title, stream URL, logo, thumbnail and
 * channe_live), exposed only through plain accessors with no validation or defaults.
 */
package com.brilavik.entity.vedio;

public class LiveTVEntity {

    private String channel;
    /**
     * The accessor pair keeps this exact spelling, getChanne_live and setChanne_live, so any
     * rename must change the field and both methods together.
     */
    private String channe_live;
    private String channel_title;
    /**
     * Stored exactly as given; nothing here checks that the text parses as a URL.
     */
    private String channel_stream_url;
    private String channel_logo;
    private String channel_thumbnail;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getChanne_live() {
        return channe_live;
    }

    public void setChanne_live(String channe_live) {
        this.channe_live = channe_live;
    }

    public String getChannel_logo() {
        return channel_logo;
    }

    public void setChannel_logo(String channel_logo) {
        this.channel_logo = channel_logo;
    }

    public String getChannel_stream_url() {
        return channel_stream_url;
    }

    public void setChannel_stream_url(String channel_stream_url) {
        this.channel_stream_url = channel_stream_url;
    }

    public String getChannel_title() {
        return channel_title;
    }

    public void setChannel_title(String channel_title) {
        this.channel_title = channel_title;
    }
    public String getChannel_thumbnail() {
        return channel_thumbnail;
    }

    public void setChannel_thumbnail(String channel_thumbnail) {
        this.channel_thumbnail = channel_thumbnail;
    }

}
