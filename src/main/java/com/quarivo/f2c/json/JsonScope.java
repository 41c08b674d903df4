package com.quarivo.f2c.json;

/**
 * Lexical scoping elements within a JSON reader or writer.
 * 表示JSON推断的句法元素(树上的"嵌套".{ 父{ 子{ 孙 } } } 表示祖孙结构)
 */
enum JsonScope {
	/**
	 * EMPTY_DOCUMENT and the states after it track the top level of the document; CLOSED comes
	 * last.
	 */
	EMPTY_ARRAY, NONEMPTY_ARRAY, EMPTY_OBJECT, DANGLING_NAME, NONEMPTY_OBJECT, EMPTY_DOCUMENT, // 空文件
	NONEMPTY_DOCUMENT, //非空文件
	CLOSED, 	//关闭
}
