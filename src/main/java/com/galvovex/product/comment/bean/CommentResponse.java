/*
 * Wraps a list of comments under the field name list.
 */
package com.galvovex.product.comment.bean;

import java.util.List;

public class CommentResponse {
	public List<Comment> list;
}
