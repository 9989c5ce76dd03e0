package androidx.databinding;

/**
 * The mapper DataBindingUtil loads: it merges the app module's mapper, which brings in the
 * mappers of the modules it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new at.nk.tools.iTranslate.DataBinderMapperImpl());
  }
}
