package unnamed

import java.util.ServiceLoader

object ServiceManager {
    /** The implementation of [clazz] that the class path registers under META-INF/services. */
    fun <T> getService(clazz: Class<T>): T = ServiceLoader.load(clazz, clazz.classLoader).first()
}
