/*
 * Stand-in for the class the data-binding compiler writes into an app: the app-wide mapper that
 * DataBindingUtil asks, made of the app's own mapper and those it depends on.
 */
package android.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.lorrolor.busseatlk.DataBinderMapperImpl());
    }
}
