package com.soltatro.library.net.api.endpoint;

/**
 * Endpoint path constants used by the Retrofit service methods.
 */
public interface ApiPaths {
    /**
     * 商家商品列表
     */
    String storeGoodsPath = "store/store/renovation/app/goods";

    /**
     * 商家详情
     */
    String storeDetailsPath = "store/store/renovation/app/home/store/details";

    /**
     * 获取商家商品品类
     */
    String storeGoodsCategoryPath = "store/store/renovation/app/home/goods/category";

    /**
     * 获取设计预算码
     */
    String designBudgetCodePath = "support/app/goodsCategory/queryDesignBudgetCode";

    /**
     * 获取顶部标签分类
     */
    String topLabelCategoryPath = "support/app/goodsCategory/top/label";

    /**
     * 获取左侧品类数据
     */
    String leftCategoryDataPath = "support/app/goodsCategory/left/data";

    /**
     * 获取右侧品类数据
     */
    String rightCategoryDataPath = "support/app/goodsCategory/right/data";

    /**
     * 精算列表
     */
    String actuarialListPath = "goods/app/search/actuarialConfig/searchActuarialList";

    /**
     * 模拟选择
     */
    String simulationTitleListPath = "goods/app/search/actuarialConfig/searchSimulationTitleList";

    /**
     * 模拟选择详情
     */
    String simulationTitleDetailListPath = "goods/app/search/actuarialConfig/searchSimulationTitleDetailList";

    /**
     * 根据商品标签和标品SkuKey获取商品详情
     */
    String commoGoodsInfoPath = "goods/app/goodsInfo/getCommoGoodsInfo";

    /**
     * 通过标品SkuKey获取商品规格信息
     */
    String commoGoodsSpecInfoPath = "goods/app/goodsInfo/getCommoGoodsSpecInfo";

    /**
     * 我的购物车数量
     */
    String shopCartNumPath = "master/app/product/shopCart/num";

    /**
     * 购物车列表
     */
    String shopCartListPath = "master/app/product/shopCart/queryCartList";

    /**
     * 添加购物车
     */
    String addCartPath = "master/app/product/shopCart/addCart";

    /**
     * 删除购物车中勾选的商品
     */
    String deleteCheckedCartPath = "master/app/shopping/delCheckCart";

    /**
     * 更新购物车商品数量
     */
    String updateCartPath = "master/app/shopping/updateCart";

    /**
     * 替换购物车商品
     */
    String replaceShoppingCartPath = "master/app/shopping/replaceShoppingCart";

    /**
     * 收藏添加商品
     */
    String insertCollectPath = "master/app/shopping/insertToCollect";

    /**
     * 我的收藏
     */
    String relatedCollectPath = "master/app/member/memberCollect/queryRelated";

    /**
     * 查询商品是否加入到我的购物车
     */
    String shopCartCheckPath = "master/app/product/shopCart/check";

    /**
     * 查询预约记录
     */
    String queryAppointmentPath = "bill/app/billAppointment/queryAppointment";

    /**
     * 新增预约记录
     */
    String insertAppointmentPath = "bill/app/billAppointment/insertAppointment";

    /**
     * 查询已预约记录
     */
    String queryReservedPath = "bill/app/billAppointment/queryReserved";

    /**
     * 更新预约
     */
    String updateReservedPath = "bill/app/billAppointment/updateReserved";

    /**
     * 修改发货时间
     */
    String updateReservationDeliverTimePath = "bill/app/billAppointment/updateReservationDeliverTime";

    /**
     * 购物车失效商品
     */
    String loseEfficacyCartListPath = "master/app/product/shopCart/queryLoseEfficacyCartList";

    /**
     * 商品SKU分页查询
     */
    String skuQueryPagePath = "goods/app/goods/sku/query/page";


    /**
     * 获取商家主页数据
     */
    String storeHomePath = "store/store/renovation/app/home";


    /**
     * 商家主页猜你喜欢
     */
    String guessLikePath = "store/store/renovation/app/home/guess/like";
}
