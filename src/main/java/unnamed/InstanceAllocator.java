/*
 * Creates objects of a class without running that class's constructors, choosing at class load the
 * first reflective strategy this runtime allows. The choice is stored in the static allocator
 * field, and newInstance on it is the only entry point; reflective failures during a call come out
 * as IllegalAccessException or InvocationTargetException.
 */
package unnamed;

import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 创建对象的策略
 */
public abstract class InstanceAllocator {
    public abstract Object newInstance(Class cls) throws IllegalAccessException, InvocationTargetException;

    public static final InstanceAllocator allocator;

    static {
        InstanceAllocator chosen;
        // Strategies are tried in this order: Unsafe.allocateInstance, then
        // ObjectStreamClass.newInstance, then ObjectInputStream.newInstance. Any exception moves
        // on to the next, and an allocator that always throws is the last resort.
        try {
            Class<?> unsafeClass = Class.forName("sun.misc.Unsafe");
            Field field = unsafeClass.getDeclaredField("theUnsafe");
            field.setAccessible(true);
            // theUnsafe is a static field, so get takes null; allocateInstance returns an instance
            // with default field values and no constructor run.
            Object unsafe = field.get(null);
            Method allocateInstance;
            allocateInstance = unsafeClass.getMethod("allocateInstance", Class.class);
            chosen = new InstanceAllocator() {
                @Override
                public Object newInstance(Class cls) throws IllegalAccessException, InvocationTargetException {
                    return allocateInstance.invoke(unsafe, cls);
                }
            };
        } catch (Exception e) {
            try {
                Method getConstructorId = ObjectStreamClass.class.getDeclaredMethod("getConstructorId", Class.class);
                getConstructorId.setAccessible(true);
                // The constructor id of Object is looked up once; passing it with the target class
                // runs only Object's no-arg constructor, skipping the target's own.
                int constructorId = (Integer) getConstructorId.invoke(null, Object.class);
                Method newInstance = ObjectStreamClass.class.getDeclaredMethod("newInstance", Class.class, int.class);
                newInstance.setAccessible(true);
                chosen = new InstanceAllocator() {
                    @Override
                    public Object newInstance(Class cls) throws IllegalAccessException, InvocationTargetException {
                        return newInstance.invoke(null, cls, constructorId);
                    }
                };
            } catch (Exception ex) {
                try {
                    final Method newInstance = ObjectInputStream.class.getDeclaredMethod("newInstance", Class.class, Class.class);
                    newInstance.setAccessible(true);
                    chosen = new InstanceAllocator() {
                        @Override
                        public Object newInstance(Class cls) throws IllegalAccessException, InvocationTargetException {
                            // Object.class names the constructor class to run, so again only
                            // Object's constructor runs.
                            return newInstance.invoke(null, cls, Object.class);
                        }
                    };
                } catch (Exception exc) {
                    // Building this last strategy cannot fail, so allocator is never null and
                    // errors wait until the first newInstance call.
                    chosen = new InstanceAllocator() {
                        @Override
                        public Object newInstance(Class cls) {
                            throw new UnsupportedOperationException("Cannot allocate " + cls);
                        }
                    };
                }
            }
        }
        allocator = chosen;
    }
}
