package androidx.databinding;

/** The class DataBindingUtil loads by name; generated per app by the databinding compiler. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new net.belmelor.kfwknight.DataBinderMapperImpl());
    }
}
