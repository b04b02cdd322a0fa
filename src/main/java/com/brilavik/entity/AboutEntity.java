/*
 * Plain holder for three text bodies, about, terms and privacy, each a String that stays null
 * until its setter is called; the getters return exactly what was last set.
 */
package com.brilavik.entity;

public class AboutEntity {

    private String aboutContent;
    private String termsContent;
    private String  privacyContent;

    public String getAboutContent() {
        return aboutContent;
    }

    public void setAboutContent(String aboutContent) {
        this.aboutContent = aboutContent;
    }

    public String getTermsContent() {
        return termsContent;
    }

    public void setTermsContent(String termsContent) {
        this.termsContent = termsContent;
    }

    public String getPrivacyContent() {
        return privacyContent;
    }

    public void setPrivacyContent(String privacyContent) {
        this.privacyContent = privacyContent;
    }
}
