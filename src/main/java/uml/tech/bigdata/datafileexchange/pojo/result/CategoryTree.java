/*
 * A recursive node made of a code, a name and child nodes of the same type, so one root can hold a
 * category hierarchy of any depth. Nothing initializes children, so a leaf may have either a null
 * list or an empty one, and code that walks the tree must handle both.
 */
package uml.tech.bigdata.datafileexchange.pojo.result;

import java.util.List;

public class CategoryTree {

    private String code;

    private String name;

    private List<CategoryTree> children;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CategoryTree> getChildren() {
        return children;
    }

    public void setChildren(List<CategoryTree> children) {
        this.children = children;
    }
}
