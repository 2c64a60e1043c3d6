package com.prisanex.mobilewallpaper.hdbackgrounds.Ads;

/**
 * Styling handed to a TemplateView. Callers build it with no options, so the template keeps its
 * own look.
 */
public class NativeTemplateStyle {

    private NativeTemplateStyle() {
    }

    public static class Builder {

        public NativeTemplateStyle build() {
            return new NativeTemplateStyle();
        }
    }
}
