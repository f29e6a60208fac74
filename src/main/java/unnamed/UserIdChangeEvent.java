package unnamed;

/**
 * 用户id变化事件（EventBus）
 */
public class UserIdChangeEvent {
}
