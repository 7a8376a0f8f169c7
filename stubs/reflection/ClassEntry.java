// Stand-in for the window library's reflection cache entry (a vendor class, not served): a loaded
// class with its looked-up fields and methods.
package reflection;

import java.util.Map;

public final class ClassEntry {
    public Class<?> type;
    public Map fieldCache;
    public Map methodCache;
}
