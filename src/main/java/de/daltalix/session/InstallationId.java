package de.daltalix.session;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

/**
 * This class is responsible for providing a unique Installation ID.
 *
 * Storage:
 * The Installation ID is persisted as a random UUID in the app's files directory,
 * so it is created again when that file no longer exists.
 */
class InstallationId {

    /**
     * Cached for the process once read. It stays null after a failure, so the next call tries the
     * file again.
     */
    private static String installationId;

    /**
     * @param context context to load the installationId from
     * @return the installationId, or null if it could not be read or written
     */
    public static String getInstallationId(Context context) {
        if (installationId == null) {
            File root = new File(context.getFilesDir(), "daltalix");
            if (!root.exists()) root.mkdirs();

            File installationFile = new File(root, "installation.id");
            try {
                // The file is written only when it is absent. The id is then always read back from
                // disk, so the first call and later calls return the same text.
                if (!installationFile.exists()) {
                    writeInstallationFile(installationFile);
                }
                installationId = readInstallationFile(installationFile);
            } catch (Exception e) {
                Logger.error(e + " when reading/writing installationId: " + e.getMessage());
            }
        }
        return installationId;
    }

    private static String readInstallationFile(File installation) throws IOException {
        RandomAccessFile f = new RandomAccessFile(installation, "r");
        byte[] bytes = new byte[(int) f.length()];
        f.readFully(bytes);
        f.close();
        return new String(bytes);
    }

    private static void writeInstallationFile(File installation) throws IOException {
        FileOutputStream out = new FileOutputStream(installation);
        // A random UUID string: 36 characters including hyphens.
        String id = UUID.randomUUID().toString();
        try {
            out.write(id.getBytes());
        } finally {
            out.close();
        }
    }

}
