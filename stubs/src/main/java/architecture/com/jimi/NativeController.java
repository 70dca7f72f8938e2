package architecture.com.jimi;

/**
 * Stand-in for the Jimi smart-lock SDK's native controller (architecture.com.jimi.NativeController,
 * a vendor library that is not served). The real one hands out, from native code, the lock's GATT
 * UUIDs, the AES key of its protocol and the command that asks the lock for a session token. This
 * one answers the same members with fixed values of the same shape: 128-bit UUID strings, a 16-byte
 * key and a 16-byte "get token" command (06 01 01 01, zero padded).
 */
public final class NativeController {

    private NativeController() {
    }

    public static String getBltServerUUID() {
        return "0000fee7-0000-1000-8000-00805f9b34fb";
    }

    public static String getReadDataUUID() {
        return "000036f6-0000-1000-8000-00805f9b34fb";
    }

    public static String getWriteDataUUID() {
        return "000036f5-0000-1000-8000-00805f9b34fb";
    }

    public static String getLockReadwriteUuid() {
        return "000036f7-0000-1000-8000-00805f9b34fb";
    }

    public static String getClientCharacteristicConfig() {
        return "00002902-0000-1000-8000-00805f9b34fb";
    }

    public static byte[] getEncyptKey() {
        return new byte[]{32, 87, 47, 82, 54, 75, 63, 71, 48, 80, 65, 88, 17, 99, 45, 43};
    }

    public static byte[] getTokenCmd() {
        byte[] command = new byte[16];
        command[0] = 6;
        command[1] = 1;
        command[2] = 1;
        command[3] = 1;
        return command;
    }
}
