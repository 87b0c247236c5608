package unnamed;

public interface Converter {
    Object convert(Object obj);
}
