/*
 * Holds the logged-in user's session data: member id, a member-type code, the token, the worker
 * type name, a real-name remark and the nested User profile. User carries identity, worker type,
 * invitation code, review and real-name states, and identity-card details. Only nickName and head
 * have setters, so those two can be changed locally.
 */
package com.soltatro.library.bean;

/**
 * 登录用户
 */
public class UserBean {
    private String memberId;
    private int memberType;//3：业主
    /**
     * userToken is a credential; keep this object and its token out of logs.
     */
    private String userToken;
    private String workerTypeName;
    private String relaNameRemark;//实名认证备注
    /**
     * Nothing initialises member, so it may be null; check it before reading any profile field.
     */
    private User member;//用户资料

    public String getMemberId() {
        return memberId;
    }

    public int getMemberType() {
        return memberType;
    }

    public String getUserToken() {
        return userToken;
    }

    public String getWorkerTypeName() {
        return workerTypeName;
    }

    public String getRelaNameRemark() {
        return relaNameRemark;
    }

    public User getMember() {
        return member;
    }

    /**
     * 用户资料
     */
    public static class User {
        private String id;
        private String name;
        private String nickName;
        private String mobile;
        private String head;//头像
        /**
         * workerType is an int code and workerTypeId is a String id. They are separate fields and
         * nothing here keeps them consistent.
         */
        private int workerType;
        private String workerTypeId;
        private String invitationCode;//邀请码
        /**
         * checkType and realNameState are raw int codes; this class gives their values no meaning.
         */
        private int checkType;//审核状态
        private int realNameState;//实名认证状态
        private String realNameDescribe;
        private String authName;
        /**
         * The identity-card number and photo addresses are personal data; keep them out of logs.
         */
        private String idnumber;//身份证号
        private String idcaoda;//身份证正面
        private String idcaodb;//身份证反面
        private String idcaodall;//手持身份证
        private String referrals;//推荐人
        private String nativeplace;//籍贯
        private String address;
        private String selfAssessment;//自我评价
        private String specialty;//特长

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getNickName() {
            return nickName;
        }

        /**
         * Setting nickName or head changes only this object; nothing here sends the change
         * anywhere.
         */
        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getMobile() {
            return mobile;
        }

        public String getHead() {
            return head;
        }

        public void setHead(String head) {
            this.head = head;
        }

        public int getWorkerType() {
            return workerType;
        }

        public String getWorkerTypeId() {
            return workerTypeId;
        }

        public String getInvitationCode() {
            return invitationCode;
        }

        public int getCheckType() {
            return checkType;
        }

        public int getRealNameState() {
            return realNameState;
        }

        public String getRealNameDescribe() {
            return realNameDescribe;
        }

        public String getAuthName() {
            return authName;
        }

        public String getIdnumber() {
            return idnumber;
        }

        public String getIdcaoda() {
            return idcaoda;
        }

        public String getIdcaodb() {
            return idcaodb;
        }

        public String getIdcaodall() {
            return idcaodall;
        }

        public String getReferrals() {
            return referrals;
        }

        public String getNativeplace() {
            return nativeplace;
        }

        public String getAddress() {
            return address;
        }

        public String getSelfAssessment() {
            return selfAssessment;
        }

        public String getSpecialty() {
            return specialty;
        }
    }
}
