package unnamed;

/**
 * The network side of the statistics cache: the controller that uploads the kept events
 * ({@code StatCacheNetController.reportStat}).
 */
public interface NetController {
}
