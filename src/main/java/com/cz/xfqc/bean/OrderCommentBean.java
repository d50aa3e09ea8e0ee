/*
 * Bundles a comment on one order: orderId, a float peisongStar, userId and a list of per-goods
 * OrderGoods entries. The nested OrderGoods class is non-static, so each entry belongs to an
 * enclosing OrderCommentBean instance.
 */
package com.cz.xfqc.bean;

import java.io.Serializable;
import java.util.List;

public class OrderCommentBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    private String orderId;
    /**
     * peisongStar is a float and can carry fractions such as 4.5, while each OrderGoods star is an
     * int.
     */
    private float peisongStar;
    private String userId;
    /**
     * commentsBeans is null until setCommentsBeans stores a list, and the getter returns that same
     * list reference.
     */
    private List<OrderGoods> commentsBeans;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public float getPeisongStar() {
        return peisongStar;
    }

    public void setPeisongStar(float peisongStar) {
        this.peisongStar = peisongStar;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public List<OrderGoods> getCommentsBeans() {
        return commentsBeans;
    }

    public void setCommentsBeans(List<OrderGoods> commentsBeans) {
        this.commentsBeans = commentsBeans;
    }

    /**
     * One goods line of the order comment: text, goods id and star rating.
     */
    public class OrderGoods implements Serializable {
        /**
         * OrderGoods declares Serializable itself. Because it is an inner class, an instance is
         * created through an outer one, as in outer.new OrderGoods().
         */
        private static final long serialVersionUID = 1L;

        private String content;
        private String goodId;
        private int star;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getGoodId() {
            return goodId;
        }

        public void setGoodId(String goodId) {
            this.goodId = goodId;
        }

        public int getStar() {
            return star;
        }

        public void setStar(int star) {
            this.star = star;
        }
    }
}
