/*
 * Stand-in for the app's native engine, the library "helper" that PluginName loads; it is not that engine.
 * Its five functions log what the engine is asked to do through android.util.Log (tag "helper"),
 * read the file given to app_rescan, and ask the Android host whether the device has a touchscreen.
 */
#include <errno.h>
#include <jni.h>
#include <stdio.h>
#include <string.h>

static void log_line(JNIEnv *env, const char *text)
{
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, i, (*env)->NewStringUTF(env, "helper"), (*env)->NewStringUTF(env, text));
}

JNIEXPORT void JNICALL Java_com_example_sample_plugin_PluginName_app_1run_1with_1string(
		JNIEnv *env, jclass cls, jstring library_path, jstring s)
{
	const char *path = (*env)->GetStringUTFChars(env, library_path, NULL);
	const char *string = (*env)->GetStringUTFChars(env, s, NULL);
	char text[4096];
	snprintf(text, sizeof text, "run_with_string: %s (libraries in %s)", string, path);
	log_line(env, text);
	(*env)->ReleaseStringUTFChars(env, s, string);
	(*env)->ReleaseStringUTFChars(env, library_path, path);
}

JNIEXPORT void JNICALL Java_com_example_sample_plugin_PluginName_app_1rescan(
		JNIEnv *env, jclass cls, jstring fname, jlong offset)
{
	const char *name = (*env)->GetStringUTFChars(env, fname, NULL);
	char text[4096];
	int failed = 1;
	FILE *file = fopen(name, "rb");
	if (file == NULL) {
		snprintf(text, sizeof text, "%s: %s", name, strerror(errno));
	} else {
		fseek(file, 0, SEEK_END);
		long size = ftell(file);
		if (offset < 0 || offset > size) {
			snprintf(text, sizeof text, "%s: offset %lld is outside its %ld bytes", name, (long long) offset, size);
		} else {
			char buffer[65536];
			size_t count;
			long long read = 0;
			fseek(file, (long) offset, SEEK_SET);
			while ((count = fread(buffer, 1, sizeof buffer, file)) > 0)
				read += count;
			snprintf(text, sizeof text, "rescan %s from offset %lld: %lld bytes read", name, (long long) offset, read);
			log_line(env, text);
			failed = 0;
		}
		fclose(file);
	}
	(*env)->ReleaseStringUTFChars(env, fname, name);
	if (failed)
		(*env)->ThrowNew(env, (*env)->FindClass(env, "java/io/IOException"), text);
}

JNIEXPORT void JNICALL Java_com_example_sample_plugin_PluginName_app_1exit(JNIEnv *env, jclass cls)
{
	log_line(env, "exit");
}

JNIEXPORT void JNICALL Java_com_example_sample_plugin_PluginName_app_1exit2(JNIEnv *env, jclass cls)
{
	log_line(env, "exit2");
}

JNIEXPORT jint JNICALL Java_com_example_sample_plugin_PluginName_hw_1has_1touchscreen(JNIEnv *env, jclass cls)
{
	jclass resources = (*env)->FindClass(env, "android/content/res/Resources");
	jobject system = (*env)->CallStaticObjectMethod(env, resources,
			(*env)->GetStaticMethodID(env, resources, "getSystem", "()Landroid/content/res/Resources;"));
	jobject configuration = (*env)->CallObjectMethod(env, system,
			(*env)->GetMethodID(env, resources, "getConfiguration", "()Landroid/content/res/Configuration;"));
	jclass type = (*env)->GetObjectClass(env, configuration);
	jint touchscreen = (*env)->GetIntField(env, configuration, (*env)->GetFieldID(env, type, "touchscreen", "I"));
	return touchscreen != 1; /* Configuration.TOUCHSCREEN_NOTOUCH */
}
