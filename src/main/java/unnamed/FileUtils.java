/*
 * Reads and writes whole files as UTF-8 text, catching every exception. A failed read gives an
 * empty string, and a write reports success as a boolean.
 */
package unnamed;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class FileUtils {

    // The whole file as UTF-8 text, or "" when it is missing or unreadable.
    public static String readFile(String path) {
        try {
            return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean writeFile(String path, String text) {
        try {
            File file = new File(path);
            // getAbsoluteFile gives even a bare file name a parent directory, so mkdirs always has
            // a directory to work on.
            File dir = file.getAbsoluteFile().getParentFile();
            if (dir != null) dir.mkdirs();
            // With no options, Files.write creates the file or truncates an existing one.
            Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
