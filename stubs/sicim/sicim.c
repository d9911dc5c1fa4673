/*
 * Stand-in for the native library sicim, which talks to a CIM server (Pegasus-IRES or WMI); neither
 * can be had here. Each native method of javax.wbem.client.CIMImpl hands its arguments, and the
 * CIMImpl itself, to the static method of the same name in the server stand-in sicim.CIMServer
 * (stubs/sicim/CIMServer.java) and returns what that returns. Nothing more is done in C.
 */
#include <jni.h>

#define IMPL "Ljavax/wbem/client/CIMImpl;"
#define PATH "Ljavax/wbem/cim/CIMObjectPath;"
#define STR "Ljava/lang/String;"
#define VECTOR "Ljava/util/Vector;"

/* Calls sicim.CIMServer.NAME(CIMImpl, ...) with signature SIG; a missing class or method is left
 * pending as a Java exception. */
#define FORWARD(KIND, NAME, SIG, ...) \
    jclass server = (*env)->FindClass(env, "sicim/CIMServer"); \
    jmethodID m = server ? (*env)->GetStaticMethodID(env, server, NAME, "(" IMPL SIG) : NULL; \
    return m ? (*env)->CallStatic##KIND##Method(env, server, m, self, ##__VA_ARGS__) : 0

#define NATIVE(TYPE, NAME) JNIEXPORT TYPE JNICALL Java_javax_wbem_client_CIMImpl_##NAME

NATIVE(jstring, getVersion)(JNIEnv *env, jobject self) {
    FORWARD(Object, "getVersion", ")" STR);
}

NATIVE(jstring, getImplName)(JNIEnv *env, jobject self) {
    FORWARD(Object, "getImplName", ")" STR);
}

NATIVE(jstring, getLastError)(JNIEnv *env, jobject self) {
    FORWARD(Object, "getLastError", ")" STR);
}

NATIVE(jint, setup)(JNIEnv *env, jobject self, jobject ns, jstring user, jstring pw) {
    FORWARD(Int, "setup", "Ljavax/wbem/cim/CIMNameSpace;" STR STR ")I", ns, user, pw);
}

NATIVE(jint, tearDown)(JNIEnv *env, jobject self, jint handle) {
    FORWARD(Int, "tearDown", "I)I", handle);
}

NATIVE(jint, enumerateClassNames)(JNIEnv *env, jobject self, jint handle, jobject retVal,
                                  jobject path, jboolean deep) {
    FORWARD(Int, "enumerateClassNames", "I" VECTOR PATH "Z)I", handle, retVal, path, deep);
}

NATIVE(jint, enumerateInstanceNames)(JNIEnv *env, jobject self, jint handle, jobject retVal,
                                     jobject path) {
    FORWARD(Int, "enumerateInstanceNames", "I" VECTOR PATH ")I", handle, retVal, path);
}

NATIVE(jint, getInstance)(JNIEnv *env, jobject self, jint handle, jobject retVal, jobject path) {
    FORWARD(Int, "getInstance", "ILjavax/wbem/cim/CIMInstance;" PATH ")I", handle, retVal, path);
}

NATIVE(jint, getProperty)(JNIEnv *env, jobject self, jint handle, jobject retVal, jobject name,
                          jstring prop) {
    FORWARD(Int, "getProperty", "ILjavax/wbem/cim/CIMValue;" PATH STR ")I", handle, retVal, name,
            prop);
}

NATIVE(jint, getProperties)(JNIEnv *env, jobject self, jint handle, jobject retVal, jobject name,
                            jobjectArray props) {
    FORWARD(Int, "getProperties", "I" VECTOR PATH "[" STR ")I", handle, retVal, name, props);
}

NATIVE(jint, setProperty)(JNIEnv *env, jobject self, jint handle, jobject name, jstring prop,
                          jobject value) {
    FORWARD(Int, "setProperty", "I" PATH STR "Ljavax/wbem/cim/CIMValue;)I", handle, name, prop,
            value);
}

NATIVE(jint, invokeMethod)(JNIEnv *env, jobject self, jint handle, jobject name, jstring methodName,
                           jobjectArray inArgs, jobject callback) {
    FORWARD(Int, "invokeMethod",
            "I" PATH STR "[Ljavax/wbem/cim/CIMArgument;Ljavax/wbem/client/CIMMethodCallback;)I",
            handle, name, methodName, inArgs, callback);
}

NATIVE(jint, createInstance)(JNIEnv *env, jobject self, jint handle, jobject retVal, jobject name,
                             jobject inst) {
    FORWARD(Int, "createInstance", "I" PATH PATH "Ljavax/wbem/cim/CIMInstance;)I", handle, retVal,
            name, inst);
}

NATIVE(jint, getClass)(JNIEnv *env, jobject self, jint handle, jobject retVal, jobject name,
                       jboolean localOnly, jboolean incQual, jboolean incClsOrig,
                       jobjectArray props) {
    FORWARD(Int, "getClass", "ILjavax/wbem/cim/CIMClass;" PATH "ZZZ[" STR ")I", handle, retVal,
            name, localOnly, incQual, incClsOrig, props);
}

NATIVE(jint, deleteInstance)(JNIEnv *env, jobject self, jint handle, jobject path) {
    FORWARD(Int, "deleteInstance", "I" PATH ")I", handle, path);
}

NATIVE(jint, addIndicationClass)(JNIEnv *env, jobject self, jint handle, jstring cimClassName) {
    FORWARD(Int, "addIndicationClass", "I" STR ")I", handle, cimClassName);
}

NATIVE(jint, removeIndicationClass)(JNIEnv *env, jobject self, jint handle, jstring cimClassName) {
    FORWARD(Int, "removeIndicationClass", "I" STR ")I", handle, cimClassName);
}
