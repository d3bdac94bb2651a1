package com.pritavan.MiJobs.BleSDK.cmd;

public class BaseCmdUtil {
    private static final byte HEALTH_GROUP = 0x08;

    /**
     * Health-data commands (group 0x08) go to the health write characteristic, all others to the
     * normal one.
     */
    public static boolean isHealthCmd(byte[] cmd) {
        return cmd.length > 0 && cmd[0] == HEALTH_GROUP;
    }
}
