/*
 * Recursive tree node: each node has an id, display text, an optional list of child nodes of the
 * same type and an attribute object. The nested EnPartitionAndBuild flattens one building together
 * with its partition into a single row for a picker.
 */
package com.erp.wine.entity;

import java.util.List;

/**
 * 小区分区/楼栋树的一个节点（EstateApi/GetPartitionTree，camelCase 键：id、text、children、attribute.isbuild）
 */
public class EnPartition {
    private String id;
    private String text;
    /**
     * Stays null until set, so code that walks the tree must check it before iterating.
     */
    private List<EnPartition> children;
    /**
     * Null when the node has no attribute object, so check it before calling getIsbuild.
     */
    private Attribute attribute;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }

    public String getText() { return text; }
    public void setText(String text) { this.text = text; }

    public List<EnPartition> getChildren() { return children; }
    public void setChildren(List<EnPartition> children) { this.children = children; }

    public Attribute getAttribute() { return attribute; }
    public void setAttribute(Attribute attribute) { this.attribute = attribute; }

    /** 节点属性：isbuild 为 "2" 的无子节点是空分区 */
    public static class Attribute {
        /**
         * Kept as a string, so the "2" test must be a string comparison, not a numeric one.
         */
        private String isbuild;

        public String getIsbuild() { return isbuild; }
        public void setIsbuild(String isbuild) { this.isbuild = isbuild; }
    }

    /** 选择列表的一项：楼栋及其所在分区（无分区时分区为 null） */
    public static class EnPartitionAndBuild {
        private String partitionId;
        private String partitionName;
        private String buildId;
        private String buildName;

        public String getPartitionId() { return partitionId; }
        public void setPartitionId(String partitionId) { this.partitionId = partitionId; }

        public String getPartitionName() { return partitionName; }
        public void setPartitionName(String partitionName) { this.partitionName = partitionName; }

        public String getBuildId() { return buildId; }
        public void setBuildId(String buildId) { this.buildId = buildId; }

        public String getBuildName() { return buildName; }
        public void setBuildName(String buildName) { this.buildName = buildName; }
    }
}
