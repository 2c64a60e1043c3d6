package com.prisanex.mobilewallpaper.hdbackgrounds.Service;

/**
 * Gson model of the imageLikeDislike response. The caller only toasts on a reply and reads nothing
 * from its body.
 */
public class Getlike {

}
