/*
 * Holds a four-level tree of named nodes: AddressBean owns a list of NodesBeanXX, each of which
 * owns NodesBeanX entries, and each of those owns NodesBean leaves. Every level carries the same
 * cid, name and pid strings. Each toString prints them together with its child list, so printing
 * the root recurses through the whole tree.
 */
package com.dalvorio.underwaterrobot.device.bean;

import java.util.List;

public class AddressBean {

    public String cid;
    public String name;
    public String pid;
    public List<NodesBeanXX> nodes;

    @Override
    public String toString() {
        return "AddressBean{" +
                "cid='" + cid + '\'' +
                ", name='" + name + '\'' +
                ", pid='" + pid + '\'' +
                ", nodes=" + nodes +
                '}';
    }

    public static class NodesBeanXX {

        public String cid;
        public String name;
        public String pid;
        public List<NodesBeanX> nodes;

        @Override
        public String toString() {
            return "NodesBeanXX{" +
                    "cid='" + cid + '\'' +
                    ", name='" + name + '\'' +
                    ", pid='" + pid + '\'' +
                    ", nodes=" + nodes +
                    '}';
        }

        /**
         * Declared as an inner class, not a static one, so each instance is tied to an enclosing
         * NodesBeanXX instance and cannot be created without one; NodesBean is likewise tied to a
         * NodesBeanX.
         */
        public class NodesBeanX {

            public String cid;
            public String name;
            public String pid;
            public List<NodesBean> nodes;

            @Override
            public String toString() {
                return "NodesBeanX{" +
                        "cid='" + cid + '\'' +
                        ", name='" + name + '\'' +
                        ", pid='" + pid + '\'' +
                        ", nodes=" + nodes +
                        '}';
            }

            /**
             * Leaf level: it has no nodes list, so the recursive printing stops here.
             */
            public class NodesBean {

                public String cid;
                public String name;
                public String pid;

                @Override
                public String toString() {
                    return "NodesBean{" +
                            "cid='" + cid + '\'' +
                            ", name='" + name + '\'' +
                            ", pid='" + pid + '\'' +
                            '}';
                }
            }
        }
    }
}
