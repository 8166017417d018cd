// Stand-in for Luban 1.1.x CompressionPredicate (not served): says whether a path is compressed at all.
package top.zibin.luban;

public interface CompressionPredicate {
    boolean apply(String path);
}
