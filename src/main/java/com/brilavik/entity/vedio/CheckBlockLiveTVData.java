/*
 * Holds two string values, block_tv and flag_msg, through plain getters and setters with no
 * checks; both stay null until set.
 */
package com.brilavik.entity.vedio;

public class CheckBlockLiveTVData {
    private String block_tv;
    private String flag_msg;

    public String getBlock_tv() {
        return block_tv;
    }

    public void setBlock_tv(String block_tv) {
        this.block_tv = block_tv;
    }

    public String getFlag_msg() {
        return flag_msg;
    }

    public void setFlag_msg(String flag_msg) {
        this.flag_msg = flag_msg;
    }

}
