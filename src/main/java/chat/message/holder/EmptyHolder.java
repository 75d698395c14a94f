package chat.message.holder;

/**
 * 占位符
 */
class EmptyHolder {
}
