package androidx.databinding;

/**
 * The mapper DataBindingUtil loads by this name: the app's own mapper, merged with the ones it
 * names as its dependencies (the piece the data binding compiler writes for the app).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.minovex.game.mobile.DataBinderMapperImpl());
  }
}
