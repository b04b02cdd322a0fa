/*
 * Holds nine image and heading strings: three on/off pairs of landscape image fields and three
 * numbered tab headings. Each has a plain setter and getter. Nothing links the two halves of a
 * pair, so either half may be null while the other is set.
 */
package com.brilavik.entity.vedio;

public class VideoImages {
    /**
     * The declaration order differs from the accessor order; each field is matched to its methods
     * only by name.
     */
    private String cnbc18_landscape_off;
    private String cnbc18_landscape_on;
    private String primehd_landscape_off;
    private String primehd_landscape_on;
    /**
     * The tab headings are declared out of sequence (2, then 1 and 3), which has no effect because
     * nothing here depends on field order.
     */
    private String tabheading2;
    private String cnbcawaaz_landscape_off;
    private String cnbcawaaz_landscape_on;
    private String tabheading1;
    private String tabheading3;

    /**
     * Each getter reads through this. and returns exactly what its setter stored, or null if the
     * setter was never called.
     */
    public void setCnbc18_landscape_on(String cnbc18_landscape_on){
        this.cnbc18_landscape_on = cnbc18_landscape_on;
    }
    public String getCnbc18_landscape_on(){
        return this.cnbc18_landscape_on;
    }
    public void setCnbc18_landscape_off(String cnbc18_landscape_off){
        this.cnbc18_landscape_off = cnbc18_landscape_off;
    }
    public String getCnbc18_landscape_off(){
        return this.cnbc18_landscape_off;
    }
    public void setCnbcawaaz_landscape_on(String cnbcawaaz_landscape_on){
        this.cnbcawaaz_landscape_on = cnbcawaaz_landscape_on;
    }
    public String getCnbcawaaz_landscape_on(){
        return this.cnbcawaaz_landscape_on;
    }
    public void setCnbcawaaz_landscape_off(String cnbcawaaz_landscape_off){
        this.cnbcawaaz_landscape_off = cnbcawaaz_landscape_off;
    }
    public String getCnbcawaaz_landscape_off(){
        return this.cnbcawaaz_landscape_off;
    }
    public void setPrimehd_landscape_off(String primehd_landscape_off){
        this.primehd_landscape_off = primehd_landscape_off;
    }
    public String getPrimehd_landscape_off(){
        return this.primehd_landscape_off;
    }
    public void setPrimehd_landscape_on(String primehd_landscape_on){
        this.primehd_landscape_on = primehd_landscape_on;
    }
    public String getPrimehd_landscape_on(){
        return this.primehd_landscape_on;
    }
    public void setTabheading1(String tabheading1){
        this.tabheading1 = tabheading1;
    }
    public String getTabheading1(){
        return this.tabheading1;
    }
    public void setTabheading2(String tabheading2){
        this.tabheading2 = tabheading2;
    }
    public String getTabheading2(){
        return this.tabheading2;
    }
    public void setTabheading3(String tabheading3){
        this.tabheading3 = tabheading3;
    }
    public String getTabheading3(){
        return this.tabheading3;
    }

}
