package com.prisanex.mobilewallpaper.hdbackgrounds.Service;

/**
 * Gson model of the userdetails response. The caller only waits for the reply and reads nothing
 * from its body.
 */
public class GetUserDetalis {

}
