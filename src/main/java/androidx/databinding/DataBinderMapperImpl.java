package androidx.databinding;

/**
 * The mapper DataBindingUtil builds by this name: it joins the app's mapper (and, through it, the
 * base adapters mapper).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new org.cyberix.android.app.ip_phone.DataBinderMapperImpl());
  }
}
