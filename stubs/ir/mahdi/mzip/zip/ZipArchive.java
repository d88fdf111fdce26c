// Replacement for the outside zip library's ZipArchive, written for this app; zip4j does the work.
package ir.mahdi.mzip.zip;

import net.lingala.zip4j.ZipFile;

import java.io.IOException;

public class ZipArchive {

    /** Extracts every entry of zipPath into destDir; an empty or null password means none. */
    public void unzip(String zipPath, String destDir, String password) throws IOException {
        try (ZipFile zip = new ZipFile(zipPath)) {
            if (password != null && !password.isEmpty()) {
                zip.setPassword(password.toCharArray());
            }
            zip.extractAll(destDir);
        }
    }
}
