/*
 * Replaces ARouter's lookup of class names in a package by searching the test class path. For
 * every class path entry that holds the package directory, it collects the classes directly in
 * that package. Jar entries are filtered by path, and directories are listed one level deep. The
 * result is a set, so a class found in several entries appears once.
 */
package com.selvitec.live.host;

import android.content.Context;

import com.alibaba.android.arouter.utils.ClassUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarEntry;

/**
 * On a device ARouter finds its generated route classes by scanning the APK's dex files, which
 * Robolectric has not: this lists the classes of the package from the class path instead.
 */
@Implements(ClassUtils.class)
public class ShadowClassUtils {

    @Implementation
    public static Set<String> getFileNameByPackageName(Context context, String packageName) throws IOException {
        Set<String> names = new HashSet<>();
        String path = packageName.replace('.', '/');
        // Finds every class path root that holds the package, whether it is a jar or a directory.
        Enumeration<URL> urls = ShadowClassUtils.class.getClassLoader().getResources(path);
        while (urls.hasMoreElements()) {
            URL url = urls.nextElement();
            if ("jar".equals(url.getProtocol())) {
                Enumeration<JarEntry> entries = ((JarURLConnection) url.openConnection()).getJarFile().entries();
                while (entries.hasMoreElements()) {
                    String name = entries.nextElement().getName();
                    // Keeps only classes directly in the package. With path a/b, a/b/C.class
                    // passes, but a/b/x/D.class is dropped because a slash follows the package
                    // prefix.
                    if (name.startsWith(path + "/") && name.endsWith(".class") && name.indexOf('/', path.length() + 1) < 0) {
                        // The 6 characters removed are the .class suffix, and the slashes become
                        // dots to give a class name.
                        names.add(name.substring(0, name.length() - 6).replace('/', '.'));
                    }
                }
            } else {
                // URL paths are percent-encoded, so a path such as my%20dir is decoded first. An
                // unreadable directory gives null and is treated as empty.
                File[] files = new File(URLDecoder.decode(url.getPath(), "UTF-8")).listFiles();
                for (File file : files == null ? new File[0] : files) {
                    if (file.getName().endsWith(".class")) {
                        names.add(packageName + "." + file.getName().substring(0, file.getName().length() - 6));
                    }
                }
            }
        }
        return names;
    }
}
