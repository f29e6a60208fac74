/*
 * Fastjson property pre-filter that limits serialization of one StatisticsBean subclass to the
 * names declared in @JSONField annotations on that class's own fields. The constructor gathers
 * those names once, then apply decides per property, letting every property through for null
 * sources and for objects that are not instances of the target class.
 */
package unnamed;

import android.os.Build;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.PropertyPreFilter;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsBean;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

public class JsonFieldFilter implements PropertyPreFilter {
    /**
     * Filled only from fields declared directly on the target class; annotated fields inherited
     * from superclasses are not scanned, so their names are filtered out.
     */
    private final Set<String> includeNames = new HashSet<>();
    private final Set<String> excludeNames = new HashSet<>();
    private final Class<?> targetClass;

    public JsonFieldFilter(Class<? extends StatisticsBean> targetClass) {
        this.targetClass = targetClass;
        Field[] fields = targetClass.getDeclaredFields();
        for (Field f : fields) {
            JSONField annotation = f.getAnnotation(JSONField.class);
            if (annotation != null) {
                includeNames.add(annotation.name());
            }
        }
    }

    @Override
    public boolean apply(JSONSerializer serializer, Object source, String name) {
        if (source == null) {
            if (Build.BRAND.equals("noah")) {
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }

            return true;
        }
        // Nested objects of other types are written in full, since the name rules apply only to
        // the target class.
        if (targetClass != null && !targetClass.isInstance(source)) {
            if (Build.BRAND.equals("noah")) {
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }

            return true;
        }

        if (excludeNames.contains(name)) {

            if(67108864L> System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }

            return false;
        }

        // With no annotated fields every property passes; otherwise only annotated names do. For a
        // class whose only annotated field is named "a", property "a" is kept and property "b" is
        // dropped.
        if (includeNames.size() == 0 || includeNames.contains(name)) {

            for (int i = 0; i < 10; ++i) {

            }

            return true;
        }

        for (int i = 0; i < 10; ++i) {

        }

        return false;
    }
}
