// Stand-in for the window library's reflection helper (a vendor class, not served): a class
// looked up by name, whose methods are looked up by name and parameter types.
package reflect;

public final class ClassReflector {
    public final Class<?> type;

    private ClassReflector(Class<?> type) {
        this.type = type;
    }

    public static ClassReflector forName(String name) throws ClassNotFoundException {
        return new ClassReflector(Class.forName(name));
    }

    public ReflectedMethod getMethod(String name, Class<?>... parameterTypes) throws NoSuchMethodException {
        return new ReflectedMethod(type.getMethod(name, parameterTypes));
    }
}
