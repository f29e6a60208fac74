/*
 * Each build call passes this request into a new FilterEventChecker.
 */
package unnamed;

/**
 * Builds the filter of the statistics upload ({@link FilterEventChecker}); the events it drops
 * come from the server's list of the SDK service.
 */
public class UroiUploadRequest {

    public FilterEventChecker build() {
        return new FilterEventChecker(this);
    }
}
