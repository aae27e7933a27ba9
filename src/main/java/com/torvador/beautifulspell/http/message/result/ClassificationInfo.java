/*
 * A recursive tree node: children holds nodes of the same type, so the tree is as deep as the data
 * nests.
 */
package com.torvador.beautifulspell.http.message.result;

import java.util.List;

/** A category of category/list with its child categories; selected is the left list's state. */
public class ClassificationInfo {
    private int cate_id;
    private String name;
    /**
     * Null when never set, e.g. when the key is absent, so test for null as well as for empty.
     */
    private List<ClassificationInfo> children;
    /**
     * A boolean that defaults to false; within this class only setSelected changes it.
     */
    private boolean selected;

    public int getCate_id() { return cate_id; }
    public void setCate_id(int cate_id) { this.cate_id = cate_id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public List<ClassificationInfo> getChildren() { return children; }
    public void setChildren(List<ClassificationInfo> children) { this.children = children; }
    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
}
