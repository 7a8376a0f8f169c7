// Stand-in for the window library's reflection helper (a vendor class, not served): a method
// found by ClassReflector.
package reflect;

import java.lang.reflect.Method;

public final class ReflectedMethod {
    public final Method method;

    public ReflectedMethod(Method method) {
        this.method = method;
    }
}
