package com.valbevel.TqmySN.vos.program;

/**
 * 分类下的节目 (categories/{id}/programs)，与搜索结果同一格式
 */
public class CategoriesID extends Search {
}
