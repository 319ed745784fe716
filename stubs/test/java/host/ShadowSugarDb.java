package host;

import android.content.Context;

import com.orm.SugarConfig;
import com.orm.SugarDb;
import com.orm.SugarRecord;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric host part for Sugar ORM 1.3 (com.orm.SugarDb). On a device Sugar finds its tables by
 * listing the classes of the installed app's dex file; a Robolectric run has no dex file. This
 * shadow lists the same thing from the class path instead: every concrete SugarRecord class in the
 * domain package (Sugar's DOMAIN_PACKAGE_NAME, or the app's package when that is not set), one
 * instance each, as SugarDb's own lookup returns them. Table creation and all queries stay Sugar's.
 */
@Implements(value = SugarDb.class, isInAndroidSdk = false)
public class ShadowSugarDb {

    @Implementation
    protected List<SugarRecord<?>> getDomainClasses(Context context) {
        String pkg = SugarConfig.getDomainPackageName(context);
        if (pkg == null || pkg.isEmpty()) {
            pkg = context.getPackageName();
        }
        ClassLoader loader = context.getClass().getClassLoader();
        List<SugarRecord<?>> records = new ArrayList<SugarRecord<?>>();
        for (String name : classNames(loader, pkg)) {
            try {
                Class<?> c = Class.forName(name, false, loader);
                if (SugarRecord.class.isAssignableFrom(c) && !Modifier.isAbstract(c.getModifiers())) {
                    Constructor<?> ctor = c.getDeclaredConstructor();
                    ctor.setAccessible(true);
                    records.add((SugarRecord<?>) ctor.newInstance());
                }
            } catch (NoSuchMethodException e) {
                // like Sugar: a class without a no-argument constructor gets no table
            } catch (Exception | LinkageError e) {
                // not loadable here: skipped, as Sugar skips what it can't load
            }
        }
        return records;
    }

    /** Names of all classes under the package, from class path directories and jars. */
    private static TreeSet<String> classNames(ClassLoader loader, String pkg) {
        String path = pkg.replace('.', '/');
        TreeSet<String> names = new TreeSet<String>();
        try {
            Enumeration<URL> urls = loader.getResources(path);
            while (urls.hasMoreElements()) {
                URL url = urls.nextElement();
                if ("file".equals(url.getProtocol())) {
                    collect(new File(url.toURI()), pkg, names);
                } else if ("jar".equals(url.getProtocol())) {
                    JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
                    Enumeration<JarEntry> entries = jar.entries();
                    while (entries.hasMoreElements()) {
                        String entry = entries.nextElement().getName();
                        if (entry.startsWith(path + "/") && entry.endsWith(".class")) {
                            names.add(entry.substring(0, entry.length() - 6).replace('/', '.'));
                        }
                    }
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("can't list the classes of " + pkg, e);
        }
        return names;
    }

    private static void collect(File dir, String pkg, TreeSet<String> names) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                collect(f, pkg + "." + f.getName(), names);
            } else if (f.getName().endsWith(".class")) {
                names.add(pkg + "." + f.getName().substring(0, f.getName().length() - 6));
            }
        }
    }
}
