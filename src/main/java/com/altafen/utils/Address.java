/*
 * Builds the client's server endpoint URLs as public static String fields, all derived from one
 * base host. HOST and IMAGE_NET are read from JVM system properties when the class is first
 * loaded, and fall back to a built-in default base when the property is unset. HOST_APP appends
 * "/app/" to HOST, and most endpoints append a relative path to it. A few endpoints (the two
 * uploads and the credit and integral rule pages) append to HOST directly and skip the /app/
 * segment. Field initializers run in textual order during class initialization, so every derived
 * URL captures the HOST value of that moment. The fields are public and not final, so reassigning
 * HOST later does not rebuild any URL already made from it.
 */
package com.altafen.utils;

/**
 * Every member is static, so callers read the URLs straight from the class and no instance is
 * needed.
 */
public class Address {
	/**
	 * 主机名地址
	 **/
	public static String HOST = System.getProperty("altafen.host", "https://api.example");
	/**
	 * Read from its own property, "altafen.imageNet", independently of HOST. No field in this
	 * class is built from it, so changing it alters none of the endpoint URLs below.
	 */
	public static String IMAGE_NET = System.getProperty("altafen.imageNet", "https://api.example");

	public static String HOST_APP = HOST + "/app/";
	public static String UP_IMAGE_NET = HOST + "/upload/goswf";

	/**
	 * 删除收藏的课程
	 * **/
	public static String DELECT_COLLECT = HOST_APP +"collection/delete";
	/**
	 * 选择科目
	 * **/
	public static String COURSE_SUBJECT_LIST=HOST_APP+"subject/list";
	/**
	 * 文库选择科目
	 * **/
	public static  String WENKUSUBJECT_LIST = HOST_APP+ "library/subjectList";
	
	/**
	 * 问题列表
	 * **/
	public static String QUESTION_LIST=HOST_APP+"question/list";
	/**
	 *二次评论
	 * **/
	public static String SECOND_COMMENT=HOST_APP+"question/secondReply/second/add";
	/**
	 * 单次评论
	 * **/
	public static String FIRST_COMMENT=HOST_APP+"question/reply/add";
	/**
	 * 点赞
	 * **/
	public static String COMMENT_PARISE=HOST_APP + "question/praise";
	/**
	 * 去提问
	 * **/
	public static String TO_QUESTION=HOST_APP + "question/add";
	/**
	 * 问题详情
	 * **/
	public static String QUESTION_INFO = HOST_APP + "question/info";
	
	/**
	 *"课程列表"
	 * **/
	public static String COURSE_LIST=HOST_APP+"course/list";
	/**
	 *文库列表 "
	 * **/
	public static String WENKU_LIST=HOST_APP+"library/list";
	/**
	 *"课程详情"
	 * **/
	public static String COURSE_INFO=HOST_APP+"course/info";
	/**
	 *"课程章节"
	 * **/
	public static String COURSE_ZHANG=HOST_APP+"course/kpoint/list";
	/**
	 *"课程评价列表"
	 * **/
	public static String COURSE_ASSESS_LIST = HOST_APP+"course/assess/list";
	/**
	 *"添加评价"
	 * **/
	public static String COURSE_ASSESS_ADD = HOST_APP+"course/assess/add";
	/**
	 * 课程播放
	 * **/
	public static String COURSE_CHECK_KPOINT = HOST_APP+"check/kpoint";
	/**
	 * 播放时间
	 * **/
	public static String COURSE_PLAYTIME = HOST_APP+"course/playtime";
	/**
	 * 播放次数
	 * **/
	public static String ADD_COURSE_PLAYERTIMES = HOST_APP+"course/playertimes"; 
	
	
	
	
	/**
	 *"试卷考试"
	 * **/
	public static String USER_PLAN_LIST = HOST_APP+"user/plan/list";
	/**
	 * Two distinct plan-detail paths exist, "user/plan/info" here and "user/planInfo" on the next
	 * line. Renaming either field or merging them changes which server route the callers hit.
	 */
	public static String USER_PLAN_RECORD = HOST_APP+"user/plan/info";
	/**
	 * Differs from USER_PLAN_RECORD only in path shape; the server resolves each path separately.
	 */
	public static String NEW_USER_PLAN_RECORD = HOST_APP+"user/planInfo";
	
	/**
	 *"首页"
	 * **/
	public static String HOME_INDEX = HOST_APP+"index/3_1_1";

	
	/**
	 *"站内信"
	 * **/
	public static String USER_LETTER = HOST_APP+"user/letter";
	
	
	//******************考试相关**********************************
	public static String USER_EXAM_LIST = HOST_APP + "user/exam/list";//考试列表
	/**
	 * From here through EXAM_USERRECORD_STATISTICS, every path starts with "exam/". USER_EXAM_LIST
	 * above sits under "user/" instead.
	 */
	public static String EXAM_RECORD_LIST=HOST_APP+"exam/record/list";	//考试记录列表	
	public static String EXAM_INFO=HOST_APP+"exam/info";	//考试详情
	/**
	 * Per-question record update under the exam prefix. The practice section has a matching
	 * TESTING_QUESTION_RECORD_UPDATE with the same tail under "testing/".
	 */
	public static String EXAM_QUESTION_RECORD_UPDATE=HOST_APP+"exam/question/record/update";
	/**
	 * The exam paper record uses "submit", while the practice counterpart
	 * TESTING_PAPER_RECORD_UPDATE uses "update". Do not align the two tails when editing.
	 */
	public static String EXAM_PAPER_RECORD_SUBMIT=HOST_APP+"exam/paper/record/submit";
	/**
	 * Path "exam/analysis", resolved against HOST_APP like its neighbours.
	 */
	public static String EXAM_ANALYSIS=HOST_APP+"exam/analysis";
	/**
	 * Path "exam/report". The practice section's report lives under a longer path,
	 * "testing/paper/record/report".
	 */
	public static String EXAM_REPORT=HOST_APP+"exam/report";
	/**
	 * The camel-cased "userRecord" segment is part of the route and must be kept as written.
	 */
	public static String EXAM_USERRECORD_STATISTICS=HOST_APP+"exam/userRecord/statistics";
	
	
	//******************练习相关**********************************
	public static String TESTING_LIST = HOST_APP + "testing/list";
	/**
	 * Practice endpoints share the "testing/" prefix, and all of them are built from HOST_APP.
	 */
	public static String TESTING_TODO = HOST_APP + "testing/todo";
	/**
	 * Mirrors EXAM_QUESTION_RECORD_UPDATE, with "testing/" in place of "exam/".
	 */
	public static String TESTING_QUESTION_RECORD_UPDATE = HOST_APP + "testing/question/record/update";
	/**
	 * Paper-level record update for practice. Compare EXAM_PAPER_RECORD_SUBMIT, whose tail
	 * differs.
	 */
	public static String TESTING_PAPER_RECORD_UPDATE = HOST_APP + "testing/paper/record/update";
	/**
	 * Report path for a practice paper record, nested under the same "testing/paper/record/"
	 * prefix as the update above.
	 */
	public static String TESTING_PAPER_RECORD_REPORT = HOST_APP + "testing/paper/record/report";
	
	

	/**
	 *"个人信息"
	 * **/
	public static String MY_MESSAGE = HOST_APP + "user/info";
	/**
	 *"修改头像"
	 * **/
	public static String UPDATE_HEAD = HOST_APP + "user/update/avatar";
	/**
	 *"修改密码"
	 * **/
	public static String UPDATE_PASSWORD = HOST_APP + "user/update/pwd";
	/**
	 *"修改我的信息"
	 * **/
	public static String UPDATE_MYMESSAGE = HOST_APP + "user/update/info";
	/**
	 *"绑定手机"
	 * **/
	public static String BINDPHONE= HOST_APP + "user/mobile/update";
	/**
	 *"绑定邮箱"
	 * **/
	public static String BINDEMAIL= HOST_APP + "user/email/update";

	/**"登录"**/
	public static String LOGOIN=HOST_APP+"login";

	/**"注册"**/
	public static String REGISTER = HOST_APP + "register";
	/**"获取验证码"**/
	public static String LOGOIN_MSM  = HOST_APP+"sendMobileMessage";
	
	/**
	 *"通过短信验证重新设置密码"
	 * **/
	public static String LOGOING_NEWPSW = HOST_APP + "user/resetPwd";
	
	/**"注册协议"**/
	public static String USER_AGREEMENT = HOST_APP+"website/register/protocol?type=protocol";
	        
	/**
	 * "资讯列表"
	 * **/
	public static String INFORMA_LIST = HOST_APP + "article/list";
	
	/**
	 * "老师信息"
	 * **/
	public static String TEACHER_INFO = HOST_APP + "teacher/info";
	
	/**
	 * "添加收藏"
	 * **/
	public static String COLLECTION_ADD = HOST_APP + "collection/add";
	
	/**
	 * "取消收藏"
	 * **/
	public static String COLLECTION_DEL = HOST_APP + "collection/delete";
	
	/**
	 * "我的收藏"
	 * **/
	public static String COLLECT= HOST_APP + "collection/list";
	
	/**
	 * "我的课程"
	 * **/
	public static String MINE_COURSE= HOST_APP + "course/takeCourse";
	
	/**
	 * "资讯详情"
	 * **/
	public static String INFOR_DETAIL= HOST_APP + "article/info";
	
	/**
	 * "意见反馈"
	 * **/
	public static String FEEDBACK= HOST_APP + "addFreeBack";
	
	/**
	 * "老师课程列表"
	 * **/
	public static String TEACHER_COURSE= HOST_APP + "course/teacher/list";
	
	/**
	 * "热门圈子"
	 * **/
	public static String HOT_GROUP= HOST_APP + "sns/hotGroup";
	
	/**
	 * "圈子话题"
	 * **/
	public static String GROUP_TOPIC= HOST_APP + "group/getGroupTopic";
	
	/**
	 * 圈子详情
	 * **/
	public static String GROUP_DETAIL= HOST_APP + "sns/snsInfo";
	
	/**
	 * 我加入的圈子
	 * **/
	public static String JOINED_GROUP= HOST_APP + "sns/myGroup";
	
	/**
	 * 首页话题
	 * **/
	public static String HOME_TOPIC= HOST_APP + "sns/indexTopic";
	
	/**
	 * 加入圈子
	 * **/
	public static String TOJOIN_GROUP= HOST_APP + "group/joinGroup";
	/**
	 * 退出圈子
	 * **/
	public static String EXIT_GROUP= HOST_APP + "group/exitGroup";
	
	/**
	 * 话题页第一次评论
	 * **/
	public static String TOPIC_FRIST_COMMENT= HOST_APP + "comment/createComment";
	/**
	 * 话题详情
	 * **/
	public static String TOPIC_DETAIL= HOST_APP + "topic/topicInfo";
	
	/**
	 * 话题评论列表
	 * **/
	public static String TOPIC_COMMENT_LIST= HOST_APP + "comment/topicCommentList";
	
	/**
	 * 话题点赞
	 * **/
	public static String TOPIC_ZAN= HOST_APP + "topic/insertTopicLike";
	
	/**
	 * 默认搜索
	 * **/
	public static String SEARCH_DEFAULT= HOST_APP + "sns/selectTopicAndGroup";
	
	/**
	 * 发布话题
	 * **/
	public static String SEND_TOPIC= HOST_APP + "topic/addTopic";
	
	/**
	 * 上传图片
	 * **/
	public static String TOPIC_PIC= HOST + "/upload/file";
	
	/***
	 * 话题搜索
	 * **/
	public static String GROUP_SEARCH_TOPIC= HOST_APP + "topic/getTopicListByGroupId";
	/***发表课程**/
	public static String POST_COURSE = HOST_APP + "user/course/list";
	/***公开课课程**/
	public static String OPEN_COURSE = HOST_APP + "user/fav/course/list";
	/***我的学分**/
	public static String MINE_GRADE = HOST_APP + "user/credit";
	/***我的证书**/
	public static String MINE_CER = HOST_APP + "user/cert";
	/***任务列表**/
	public static String TASK_BAOMING = HOST_APP + "user/plan/apply/list";
	/***顺序学习**/
	public static String SORT_STUDY = HOST_APP + "plan/sequence/check";
	/***资讯分类**/
	public static String INFOR_TYPE = HOST_APP + "article/subject";
	
	/***未读消息**/
	public static String UNREAD_NUM = HOST_APP + "letter/unread";
	
	/***报名细节**/
	public static String SIGNUP_DETAIL = HOST_APP + "user/plan/apply/info";
	/***报名**/
	public static String SIGNUP = HOST_APP + "user/plan/apply/insert";
	/**取消报名**/
	public static String CANCELSIGNUP = HOST_APP + "ajax/plan/deleteByPrimaryKeyPlanIdNUserId";
	
	
	/*****成长任务报名列表**/
	public static String SIGN_UP_LIST = HOST_APP +"plan/ucPlanEnrolmentList";
	/*****成长任务报名台页面**/
	public static String SIGN_UP_PAGE = HOST_APP +"plan/getPlanEnrolmentListList";
	/*****成长任务报名详情**/
	public static String SIGN_UP_DETAIL = HOST_APP +"plan/planInfoDetails";
	/*****成长任务报名**/
	public static String SIGN_UP = HOST_APP +"plan/addPlanEnrolment";
	/*****学习中心学分规则**/
	public static String GRADE_RULE = HOST +"/user/credit/roles";
	/*****学习中心积分规则**/
	public static String INTEGERAL_RULE = HOST +"/integralroles";
	
	/*****成长任务作业详情**/
	public static String HOME_WORK_DETAIL =HOST_APP + "plan/showHomeworkDetail";
	/*****成长任务作业提交**/
	public static String HOME_WORK_TIJIAO =HOST_APP + "plan/addPlanHomework";
	/*****更新**/
	public static String UPDATE = HOST_APP + "update/check";
	/*****积分明细**/
	public static String INTEGER_LIST = HOST_APP + "intrecord";
	/*****物品详情**/
	public static String  GOODE_DETAIL= HOST_APP + "giftInfo";
	/*****积分排名**/
	public static String  INTEGER_RANK= HOST_APP + "ajax/getUserIntegralOrderList";
	/*****积分商城**/
	public static String INTEGER_SHOP = HOST_APP + "integift";
	/*****学习记录**/
	public static String STUDY_JILU = HOST_APP + "course/study";
	/*****兑换记录**/
	public static String EXCHANGE_JILU = HOST_APP + "mygift";
	/*****物品兑换**/
	public static String GOOD_EXCHANGE = HOST_APP + "exchange";
	/*****学习中心重考**/
	public static String CHONGKAO = HOST_APP + "ajax/appRetake";
	//作业报告
	public static String HOMEWORK_REPORT=HOST_APP + "plan/homework/report";
}
