/*
 * Result that always reports failure while carrying the data source it was built with.
 */
package unnamed;

public final class ResultWrapper implements ApiResult {
    public final DataSource source;

    @Override
    public final boolean isSuccessful() {
        return false;
    }

    @Override
    public final DataSource getSource() {
        return this.source;
    }

    public ResultWrapper(DataSource dataSource) {
        this.source = dataSource;
    }

}
