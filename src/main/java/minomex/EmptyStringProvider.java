/*
 * Provides title, description, button text and subtitle, each one returning StringDecoder.decode
 * applied to the same literal.
 */
package minomex;

/**
 * 所有字段均返回解码后的空字符串
 */
public class EmptyStringProvider implements StringProvider {
    @Override
    public String getTitle() {
        return StringDecoder.decode("");
    }
    
    @Override
    public String getDescription() {
        return StringDecoder.decode("");
    }
    
    @Override
    public String getButtonText() {
        return StringDecoder.decode("");
    }
    
    @Override
    public String getSubtitle() {
        return StringDecoder.decode("");
    }
}
