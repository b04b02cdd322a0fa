// Stand-in for the Google Analytics SDK (play-services-analytics): logs what the app reports, sends nothing.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Builders for the hit parameter maps given to {@link Tracker#send(Map)}, keyed by Measurement
 * Protocol parameter names ({@code &t} hit type, {@code &ec} / {@code &ea} / {@code &el} event
 * category / action / label).
 */
public class HitBuilders {

    /** A screen view hit; the screen name comes from the tracker. */
    public static class AppViewBuilder {

        public Map<String, String> build() {
            Map<String, String> hit = new HashMap<>();
            hit.put("&t", "screenview");
            return hit;
        }
    }

    /** An event hit with category, action and label. */
    public static class EventBuilder {

        private final Map<String, String> hit = new HashMap<>();

        public EventBuilder() {
            hit.put("&t", "event");
        }

        public EventBuilder setCategory(String category) {
            hit.put("&ec", category);
            return this;
        }

        public EventBuilder setAction(String action) {
            hit.put("&ea", action);
            return this;
        }

        public EventBuilder setLabel(String label) {
            hit.put("&el", label);
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<>(hit);
        }
    }
}
