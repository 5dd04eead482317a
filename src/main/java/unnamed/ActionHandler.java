package unnamed;

/**
 * 系统广播触发后登记的处理项, 由 {@link ActionRegistry} 保存。
 */
public class ActionHandler {
}
