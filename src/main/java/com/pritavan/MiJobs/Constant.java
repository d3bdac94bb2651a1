package com.pritavan.MiJobs;

import java.util.UUID;

public class Constant {
    /**
     * The service every band advertises; scans look for bands by it.
     */
    public static final UUID BAND_SERVICE_UUID = UUID.fromString("0000fee7-0000-1000-8000-00805f9b34fb");
}
