package logging;

import java.io.File;
import java.text.SimpleDateFormat;

/** Stands in for the vendor stats SDK's log-file settings (directory, file, cipher, date format, pid). */
public final class LogWriter {
    public String dirPath;
    public File logFile;
    public LogCipher cipher;
    public SimpleDateFormat dateFormat;
    public int pid;
}
