package com.obraren.tool.network.core;

import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.utils.AppHelper;
import com.obraren.tool.utils.Size;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Base for TypeResolver implementations that turn a callback's generic argument into a
 * ResponseBean Type used for parsing. Both helpers inspect only the first generic interface of the
 * callback's class, and fall back to ResponseBean<Object> when the callback is null or that
 * interface is not parameterized.
 */
public abstract class BaseTypeResolver implements TypeResolver {

    /**
     * 解析List<>类型的Type -> ResponseBean<List<T>>
     */
    protected  <T> ParameterizedType resolveListType(IResponse<T> response) {
        Type[] types = response == null ? new Type[0] : response.getClass().getGenericInterfaces();
        ParameterizedType type = null;
        if(types.length > 0 && types[0] instanceof ParameterizedType) {
            ArrayList<Size> sizes = new ArrayList<>();
            // Index pairs, held in Size objects, that AppHelper.getGenericInterfaceClass follows
            // to locate the class used as the List element.
            sizes.add(new Size(0,0));
            sizes.add(new Size(1,0));
            Class<T> aClass = AppHelper.getGenericInterfaceClass(response, 0, sizes);
            ParameterizedTypeImpl listType = new ParameterizedTypeImpl(List.class, new Class[]{aClass});
            type = new ParameterizedTypeImpl(ResponseBean.class, new Type[] {listType});
        } else {
            type = new ParameterizedTypeImpl(ResponseBean.class,
                new Type[] {Object.class});
        }
        return type;
    }

    /**
     * 解析实体类的Type
     */
    protected <T> ParameterizedType resolveBeanType(IResponse<T> response) {
        // Unlike resolveListType, this wraps the declared argument unchanged, so a callback typed
        // IResponse<List<Foo>> resolves to ResponseBean<List<Foo>>.
        Type[] types = response == null ? new Type[0] : response.getClass().getGenericInterfaces();
        ParameterizedType type = null;
        if(types.length > 0 && types[0] instanceof ParameterizedType) {
            // a list or other generic argument is a ParameterizedType, not a Class: keep it as it is
            Type aClass = ((ParameterizedType)types[0]).getActualTypeArguments()[0];
            type = new ParameterizedTypeImpl(ResponseBean.class, new Type[] {aClass});
        } else {
            type = new ParameterizedTypeImpl(ResponseBean.class,
                new Type[] {Object.class});
        }
        return type;
    }

}
